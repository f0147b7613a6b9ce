#!/usr/bin/env python3
"""Stand-in for the app's own server and for the YouTube Data API, for runs on this machine.

Not the real services: a small server written from the app's callers (JSON.java and
GetYoutube_PlaylistVideos). It serves the data file it is started with:

    python3 stubs/server.py stubs/sample/data.json 8765

App server (form POSTs, JSON answers), for MainActivity.BaseUrl = http://127.0.0.1:PORT/
    POST /newscategory                       {"newscategory": [...]}
    POST /newsList       catid               {"newsList": [...]}, that category's items only
    POST /livetv                             {"URL": [...]}
    POST /playlist                           {"playlist": [...]}
    POST /addcontact     unique_id, name, email, last_name, sex, country, message
                         stores the contact (and appends it to contacts.jsonl beside the data
                         file) and answers with the stored record
YouTube Data API, for JSON_Youtube.BaseUrl = http://127.0.0.1:PORT/youtube/v3/
    GET /youtube/v3/playlistItems?part=snippet&playlistId=ID&maxResults=N&key=K
    GET /<thumbnail>   the thumbnail files that the data names, from beside the data file
"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


class Store:
    def __init__(self, path):
        self.folder = os.path.dirname(os.path.abspath(path))
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.contacts = []
        self.lock = threading.Lock()
        self.thumbnails = {v["thumbnail"] for videos in self.data.get("videos", {}).values()
                           for v in videos if v.get("thumbnail")}

    def news_list(self, catid):
        items = self.data.get("newsList", [])
        if catid is None:
            return items
        return [item for item in items if str(item.get("catid")) == catid]

    def add_contact(self, fields):
        with self.lock:
            record = dict(fields, id=len(self.contacts) + 1)
            self.contacts.append(record)
            with open(os.path.join(self.folder, "contacts.jsonl"), "a", encoding="utf-8") as f:
                f.write(json.dumps(record, ensure_ascii=False) + "\n")
        return record

    def playlist_items(self, playlist_id, max_results, host):
        videos = self.data.get("videos", {}).get(playlist_id)
        if videos is None:
            return None
        items = []
        for v in videos[:max_results]:
            snippet = {"title": v["title"], "publishedAt": v["publishedAt"],
                       "resourceId": {"kind": "youtube#video", "videoId": v["videoId"]}}
            if v.get("thumbnail"):
                snippet["thumbnails"] = {"medium": {"url": "http://%s/%s" % (host, v["thumbnail"])}}
            items.append({"kind": "youtube#playlistItem", "snippet": snippet})
        return {"kind": "youtube#playlistItemListResponse",
                "pageInfo": {"totalResults": len(videos), "resultsPerPage": max_results},
                "items": items}


class Handler(BaseHTTPRequestHandler):
    store = None

    def answer(self, status, body, content_type="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def form(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length)
        charset = "utf-8"
        for part in (self.headers.get("Content-Type") or "").split(";"):
            key, _, value = part.strip().partition("=")
            if key.lower() == "charset" and value:
                charset = value.strip('"')
        fields = parse_qs(body.decode("ascii", "replace"), keep_blank_values=True, encoding=charset)
        return {k: v[0] for k, v in fields.items()}

    def do_POST(self):
        path = urlsplit(self.path).path.rstrip("/")
        fields = self.form()
        data = self.store.data
        if path == "/newscategory":
            self.answer(200, {"newscategory": data.get("newscategory", [])})
        elif path == "/newsList":
            self.answer(200, {"newsList": self.store.news_list(fields.get("catid"))})
        elif path == "/livetv":
            self.answer(200, {"URL": data.get("URL", [])})
        elif path == "/playlist":
            self.answer(200, {"playlist": data.get("playlist", [])})
        elif path == "/addcontact":
            self.answer(200, self.store.add_contact(fields))
        else:
            self.answer(404, {"error": "no such endpoint: " + path})

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/youtube/v3/playlistItems":
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            if "playlistId" not in query or not query.get("key") or "snippet" not in query.get("part", ""):
                self.answer(400, {"error": {"code": 400, "message": "part=snippet, playlistId and key are required"}})
                return
            try:
                max_results = max(0, min(50, int(query.get("maxResults", "5"))))
            except ValueError:
                self.answer(400, {"error": {"code": 400, "message": "maxResults must be a number"}})
                return
            result = self.store.playlist_items(query["playlistId"], max_results, self.headers.get("Host"))
            if result is None:
                self.answer(404, {"error": {"code": 404, "message": "playlistNotFound"}})
            else:
                self.answer(200, result)
            return
        name = url.path.lstrip("/")
        if name in self.store.thumbnails:
            with open(os.path.join(self.store.folder, name), "rb") as f:
                self.answer(200, f.read(), "image/png" if name.endswith(".png") else "image/jpeg")
        else:
            self.answer(404, {"error": "not found"})


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: server.py DATA.json PORT")
    Handler.store = Store(sys.argv[1])
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), Handler)
    print("stand-in serving %s on http://127.0.0.1:%d/" % (sys.argv[1], server.server_port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
