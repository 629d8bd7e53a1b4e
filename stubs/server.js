// Stand-in for the app's server (the real one can't be had): one in-memory database shaped like
// data/ServerDb.kt, optionally seeded from a JSON file. Every successful call answers 200 with
// the whole database. Usage: node stubs/server.js [seed.json] [port]   (port 3000 by default)
'use strict';
const http = require('http');
const fs = require('fs');

const seed = process.argv[2] ? JSON.parse(fs.readFileSync(process.argv[2], 'utf8')) : {};
const db = {
  users: [], matrimony: [], announcements: [], banners: [], fundingCauses: [],
  donations: [], expenditures: [], jobs: [], matrimonyInterests: [], ...seed,
};
let counter = 0;
const newId = (prefix) => `${prefix}_${Date.now()}_${++counter}`;
const now = () => new Date().toISOString();
const today = () => now().slice(0, 10);
const patchInterest = (body, change) => {
  db.matrimonyInterests = db.matrimonyInterests.map((i) => (i.id === body.interestId ? { ...i, ...change } : i));
};

const routes = {
  'GET /api/db': () => {},
  'POST /api/users': (b) => { db.users = db.users.filter((u) => u.id !== b.id).concat(b); },
  'POST /api/updateProfile': (b) => { db.users = db.users.map((u) => (u.id === b.id ? b : u)); },
  'POST /api/verifyUser': (b) => {
    db.users = db.users.map((u) => (u.id === b.userId ? { ...u, isVerified: b.approve ? 'Verified' : 'Rejected' } : u));
  },
  'POST /api/matrimony': (b) => { db.matrimony.push(b); },
  'POST /api/matrimony/interest': (b) => {
    db.matrimonyInterests.push({
      id: newId('int'), fromUserId: b.fromUserId, toUserId: b.toUserId, profileId: b.profileId,
      phoneRequested: false, phoneApproved: false, profileShared: false, timestamp: now(),
    });
  },
  'POST /api/matrimony/requestPhone': (b) => patchInterest(b, { phoneRequested: true }),
  'POST /api/matrimony/approvePhone': (b) => patchInterest(b, { phoneApproved: b.approve }),
  'POST /api/matrimony/shareProfile': (b) => patchInterest(b, { profileShared: b.share }),
  'POST /api/announcements': (b) => { db.announcements.unshift(b.message); },
  'POST /api/banners': (b) => { db.banners.push(b.url); },
  'DELETE /api/banners': (b) => { db.banners = db.banners.filter((u) => u !== b.url); },
  'POST /api/funding': (b) => {
    const { causeId, ...fields } = b;
    db.fundingCauses = db.fundingCauses.map((c) => (c.id === causeId ? { ...c, ...fields } : c));
  },
  'POST /api/donations': (b) => { db.donations.push({ id: newId('don'), timestamp: now(), ...b }); },
  'POST /api/expenditures': (b) => { db.expenditures.push({ id: newId('exp'), timestamp: now(), ...b }); },
  'POST /api/jobs': (b) => {
    const poster = db.users.find((u) => u.id === b.postedByUserId);
    const approved = !b.postedByUserId || (poster && poster.role === 'Admin');
    db.jobs.push({
      id: newId('job'), title: b.title, company: b.company, location: b.location, qualification: b.qualification,
      salary: b.salary, description: b.description, contact: b.contact,
      status: approved ? 'Approved' : 'Pending', postedAt: today(),
    });
  },
  'POST /api/verifyJob': (b) => {
    db.jobs = db.jobs.map((j) => (j.id === b.jobId ? { ...j, status: b.approve ? 'Approved' : 'Rejected' } : j));
  },
};

const server = http.createServer((req, res) => {
  let text = '';
  req.on('data', (chunk) => { text += chunk; });
  req.on('end', () => {
    const path = req.url.split('?')[0];
    const jobMatch = req.method === 'DELETE' && path.match(/^\/api\/jobs\/([^/]+)$/);
    const route = routes[`${req.method} ${path}`];
    if (!route && !jobMatch) {
      res.writeHead(404, { 'Content-Type': 'application/json' });
      res.end('{"error":"not found"}');
      return;
    }
    try {
      if (jobMatch) {
        const id = decodeURIComponent(jobMatch[1]);
        db.jobs = db.jobs.filter((j) => j.id !== id);
      } else {
        route(text ? JSON.parse(text) : {});
      }
    } catch (e) {
      res.writeHead(400, { 'Content-Type': 'application/json' });
      res.end(JSON.stringify({ error: e.message }));
      return;
    }
    res.writeHead(200, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(db));
  });
});

server.listen(Number(process.argv[3] || 3000), '127.0.0.1', () => {
  console.log(`server stand-in listening on 127.0.0.1:${server.address().port}`);
});
